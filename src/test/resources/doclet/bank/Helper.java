package bank;

/** Generated helper, not documented. */
@telrario.lang.annotation.JTSInternal
public class Helper {
}
