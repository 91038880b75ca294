package bank;

/** Binds Account to an implementation. */
@telrario.lang.annotation.MediatorClass
public class AccountMediator extends Account implements telrario.lang.MediatorInterface {

    /** Calls deposit on the implementation. */
    @telrario.lang.annotation.MediatorMethod( jtsName = "deposit" )
    protected int _ts_implementation_deposit(int sum) {
        return 0;
    }
}
