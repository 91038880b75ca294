package bank;

/** Specification of an account. */
@telrario.lang.annotation.SpecificationClass
public class Account extends telrario.lang.ModelObject {

    /** The balance. */
    public int balance;

    /** The balance is never negative. */
    @telrario.lang.annotation.Invariant( jtsName = "notNegative", prime = true )
    protected void _ts_Account_notNegative() {
    }

    // interface method
    /** Puts money on the account. */
    @telrario.lang.annotation.MethodSpecification
    public int deposit(int sum) {
        return 0;
    }
}
