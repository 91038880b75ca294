package rules;

import account.Account;

/** An account that lets the balance go below zero, which breaks the invariant. */
class Overdraft extends Account {
    public boolean withdraw(int amount) {
        deposit(-amount);
        return true;
    }
}

/** An account that throws on every deposit. */
class Closed extends Account {
    public void deposit(int amount) {
        // Throws before any change, so the balance stays as it was.
        throw new IllegalStateException("the account is closed");
    }
}

/** A level that steps up (1) and down (2) and refuses other steps with the exception its mediator lists. */
class Level {
    int level;

    public void step(int k) {
        if (k == 1)
            level++;
        else if (k == 2)
            level--;
        else
            throw new IllegalArgumentException("no step " + k);
    }
}

/** A level that does not step up, so that stepping down breaks the prime invariant, and that refuses with another exception. */
class FaultyLevel extends Level {
    public void step(int k) {
        // Step 1 is accepted but leaves level unchanged, so a later step down takes level below
        // where it started.
        if (k == 2)
            level--;
        else if (k != 1)
            throw new IllegalStateException("jammed");
    }
}

/** A sum of pairs: the implementation of {@code PairSpecification}. */
class Pair {
    int sum;

    public void add(int a, int b) {
        // sum grows with every call and is never reset here.
        sum += a + b;
    }
}
