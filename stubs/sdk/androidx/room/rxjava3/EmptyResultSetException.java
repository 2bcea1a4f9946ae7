// Stand-in for room-rxjava3's androidx.room.rxjava3.EmptyResultSetException (room-rxjava3 is not
// served): a Single query that found no row fails with it.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
