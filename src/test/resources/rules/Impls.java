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
        throw new IllegalStateException("the account is closed");
    }
}
