package account;

/**
 * A bank account: the implementation that {@code AccountSpecification} specifies and
 * {@code AccountMediator} binds to it.
 */
public class Account {

    private int balance;

    /**
     * Adds the amount to the balance.
     */
    public void deposit(int amount) {
        balance += amount;
    }

    /**
     * Takes the amount from the balance when the balance covers it.
     *
     * @return true when the amount was taken, false when the balance stays as it was
     */
    public boolean withdraw(int amount) {
        // An amount equal to the balance is allowed and leaves zero; only a larger one is refused.
        // With balance 5, withdraw(6) gives false.
        if (amount > balance) {
            return false;
        }
        balance -= amount;
        return true;
    }

    /**
     * The money on the account.
     */
    public int getBalance() {
        return balance;
    }
}
