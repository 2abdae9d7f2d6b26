package stubserver;

/** A failed request: answered with its HTTP status and the RestError JSON {"error":{...}}. */
final class Fail extends RuntimeException {
    final int status;
    final int errorCode;

    Fail(int status, int errorCode, String message) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
    }
}
