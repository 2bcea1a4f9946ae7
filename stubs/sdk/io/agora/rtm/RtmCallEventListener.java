// Stand-in for Agora RTM's io.agora.rtm.RtmCallEventListener: the call invitation events. Every
// method has an empty default.
package io.agora.rtm;

public interface RtmCallEventListener {
    default void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
    }

    default void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
    }

    default void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    default void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    /** errorCode: 1 peer offline, 3 invitation expired, 4 not logged in. */
    default void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    default void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
    }

    default void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
    }
}
