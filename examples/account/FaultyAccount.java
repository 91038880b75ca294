package account;

/**
 * An account with a fault: {@link #withdraw(int)} reports success but leaves the balance as it
 * was, which breaks the post-condition of {@code AccountSpecification.withdraw}.
 * {@code FaultyAccountScenario} tests it.
 */
public class FaultyAccount extends Account {

    /**
     * Says whether the balance covers the amount, and forgets to take it.
     */
    @Override
    public boolean withdraw(int amount) {
        // Gives the answer that Account.withdraw would give, but never changes the balance.
        return amount <= getBalance();
    }
}
