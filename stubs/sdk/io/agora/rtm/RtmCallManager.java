// Stand-in for Agora RTM's io.agora.rtm.RtmCallManager: call invitations between the clients
// logged in within this process (see RtmClient). An invitation not answered within 60 seconds
// expires on both sides (error 3), as on Agora's servers.
package io.agora.rtm;

public class RtmCallManager {
    private static final long INVITATION_EXPIRY_MS = 60_000;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null) {
            RtmClient.fail(callback, 1, "INVITATION_API_CALL_ERR_INVALID_ARGUMENT");
            return;
        }
        if (invitation.state != 0) {
            RtmClient.fail(callback, 5, "INVITATION_API_CALL_ERR_ALREADY_SENT");
            return;
        }
        if (client.userId == null) {
            invitation.state = 6;
            RtmClient.succeed(callback);
            RtmClient.post(() -> {
                if (listener != null) listener.onLocalInvitationFailure(invitation, 4);
            });
            return;
        }
        invitation.state = 1;
        RtmClient.succeed(callback);
        RtmClient callee = RtmClient.online(invitation.getCalleeId());
        if (callee == null) {
            invitation.state = 6;
            RtmClient.post(() -> {
                if (listener != null) listener.onLocalInvitationFailure(invitation, 1);
            });
            return;
        }
        RtmCallManager calleeManager = callee.getRtmCallManager();
        // The callee gets a RemoteInvitation bound to this very LocalInvitation and manager, not a
        // copy sent over a network, so answer() writes the caller's state and response directly.
        RemoteInvitation remote = new RemoteInvitation(client.userId, invitation, this);
        invitation.remote = remote;
        invitation.state = 2;
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationReceivedByPeer(invitation);
            if (calleeManager.listener != null) calleeManager.listener.onRemoteInvitationReceived(remote);
        });
        RtmClient.postDelayed(() -> {
            if (invitation.state == 2 && remote.state == 1) {
                invitation.state = 6;
                remote.state = 6;
                if (listener != null) listener.onLocalInvitationFailure(invitation, 3);
                if (calleeManager.listener != null) calleeManager.listener.onRemoteInvitationFailure(remote, 3);
            }
        }, INVITATION_EXPIRY_MS);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || (invitation.state != 1 && invitation.state != 2)) {
            RtmClient.fail(callback, 3, "INVITATION_API_CALL_ERR_ALREADY_END");
            return;
        }
        invitation.state = 5;
        RtmClient.succeed(callback);
        RemoteInvitation remote = invitation.remote;
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationCanceled(invitation);
        });
        if (remote != null && remote.state == 1) {
            remote.state = 5;
            RtmClient callee = RtmClient.online(invitation.getCalleeId());
            if (callee != null) {
                RtmCallManager calleeManager = callee.getRtmCallManager();
                RtmClient.post(() -> {
                    if (calleeManager.listener != null) calleeManager.listener.onRemoteInvitationCanceled(remote);
                });
            }
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        if (invitation == null) {
            RtmClient.fail(callback, 1, "INVITATION_API_CALL_ERR_INVALID_ARGUMENT");
            return;
        }
        if (invitation.state != 1) {
            RtmClient.fail(callback, 3, "INVITATION_API_CALL_ERR_ALREADY_END");
            return;
        }
        LocalInvitation local = invitation.local;
        // The callee's invitation jumps straight to accepted (4) or refused (3), skipping the
        // SDK's intermediate state for an acceptance that is still on its way to the caller.
        invitation.state = accept ? 4 : 3;
        local.state = accept ? 3 : 4;
        local.response = invitation.getResponse();
        RtmClient.succeed(callback);
        RtmCallManager caller = invitation.caller;
        RtmClient.post(() -> {
            if (listener != null) {
                if (accept) listener.onRemoteInvitationAccepted(invitation);
                else listener.onRemoteInvitationRefused(invitation);
            }
            if (caller.listener != null) {
                if (accept) caller.listener.onLocalInvitationAccepted(local, local.response);
                else caller.listener.onLocalInvitationRefused(local, local.response);
            }
        });
    }
}
