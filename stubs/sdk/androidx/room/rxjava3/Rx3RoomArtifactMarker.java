// Stand-in for room-rxjava3's androidx.room.rxjava3.Rx3RoomArtifactMarker (room-rxjava3 is not
// served): room-compiler looks for this class to know that RxJava3 return types are supported.
package androidx.room.rxjava3;

public final class Rx3RoomArtifactMarker {
    private Rx3RoomArtifactMarker() {
    }
}
