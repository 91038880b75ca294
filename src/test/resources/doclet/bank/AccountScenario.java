package bank;

/** Deposits small sums. */
@telrario.lang.annotation.ScenarioClass
public class AccountScenario extends telrario.lang.TestingModel {

    /** Deposits one. */
    @telrario.lang.annotation.ScenarioMethod( jtsName = "depositOne" )
    protected void _ts_partialExecute_depositOne(telrario.lang.AbstractAction _par_parameter_action) {
    }
}
