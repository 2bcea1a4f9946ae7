/*
 * Drives social login for a login screen: a Facebook or Google sign-in becomes a Firebase
 * credential, then the Firebase user and a freshly fetched ID token are posted to the backend. On
 * success the returned user and main info are stored before the view is told login succeeded.
 * Facebook results arrive through the shared CallbackManager and Google results through
 * onActivityResult with request code 9001. Each failing step reports by a toast on the view, and
 * all of them share the context resolved in init.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.poly.live.R
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.data.model.user.MainInfoResponse
import com.poly.live.util.network.ApiClient

/**
 * The constructor needs a view whose viewer is a Fragment or an AppCompatActivity; for any other
 * viewer, context stays null and the first context!! in init throws NullPointerException.
 */
class LoginPresenter2(mView: LoginView) : LoginPresenter {

    /**
     * Stays null unless the viewer matches one of the two types checked in init; a Fragment that
     * is not yet attached also gives null here.
     */
    private var context: Context? = null

    private val googleSignInClient: GoogleSignInClient

    private val firebaseAuth: FirebaseAuth

    /**
     * Receives the Facebook login result that onActivityResult forwards, and dispatches it to the
     * callback registered in init.
     */
    private val callbackManager: CallbackManager

    private val view: LoginView

    init {
        view = mView

        val viewer = mView.viewer
        if (viewer is Fragment) {
            context = viewer.context
        } else if (viewer is AppCompatActivity) {
            context = viewer
        }

        // Requesting an ID token with the web client id is what later fills account.idToken for
        // the Firebase Google credential; requestEmail adds the email to the account.
        val googleOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context!!.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        googleSignInClient = GoogleSignIn.getClient(context!!, googleOptions)

        firebaseAuth = FirebaseAuth.getInstance()

        callbackManager = CallbackManager.Factory.create()

        // Logging out first clears any cached Facebook session, so the next login does not reuse a
        // previous one.
        LoginManager.getInstance().logOut()

        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Logger2.d(LOG_TAG, "facebook:onSuccess:$loginResult")
                    firebaseAuthWithFacebook(loginResult.accessToken)
                }

                override fun onCancel() {
                    // A cancelled Facebook login only shows a toast, because no progress indicator
                    // or Firebase call has been started yet on this path.
                    view.showToast(context!!.getString(R.string.hv))
                }

                override fun onError(error: FacebookException) {
                    Logger2.e(LOG_TAG, "facebook:onError", error)
                    view.showToast(context!!.getString(R.string.hx))
                }
            })
    }

    /**
     * Exchanges the Facebook access token for a Firebase sign-in, then requests an ID token and
     * hands everything to submitLogin with the channel facebook.
     */
    private fun firebaseAuthWithFacebook(token: AccessToken) {
        view.showProgress()
        val credential = FacebookAuthProvider.getCredential(token.token)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Logger2.d(LOG_TAG, "signInWithCredential:success")
                    val firebaseUser = firebaseAuth.currentUser
                    // Passing true makes Firebase issue a new ID token instead of a cached one;
                    // the !! relies on a successful sign-in leaving currentUser set.
                    firebaseUser!!.getIdToken(true)
                        .addOnCompleteListener { tokenTask ->
                            if (tokenTask.isSuccessful) {
                                // The photo URL gets height=500 and the Facebook access token
                                // appended as query parameters; if Firebase has no photo URL,
                                // toString on the null value gives the text null as the base.
                                submitLogin(
                                    firebaseUser.uid,
                                    tokenTask.result!!.token,
                                    firebaseUser.displayName,
                                    firebaseUser.email,
                                    String.format(
                                        "%s?height=500&access_token=%s",
                                        firebaseUser.photoUrl.toString(), token.token
                                    ),
                                    firebaseUser.providerId,
                                    "facebook"
                                )
                            } else {
                                view.showToast(context!!.getString(R.string.hx))
                            }
                        }
                } else {
                    // Shows the exception message; the !! relies on a failed task carrying an
                    // exception.
                    val e = task.exception
                    view.showToast(e!!.message)
                }
            }
    }

    /**
     * Same flow as the Facebook path but built on the Google account's ID token; a null account
     * makes the !! on the log line throw before any Firebase call.
     */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        view.showProgress()
        Logger2.d(LOG_TAG, "firebaseAuthWithGoogle:" + account!!.id)
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val firebaseUser = firebaseAuth.currentUser
                    firebaseUser!!.getIdToken(true)
                        .addOnCompleteListener { tokenTask ->
                            if (tokenTask.isSuccessful) {
                                submitLogin(
                                    firebaseUser.uid,
                                    tokenTask.result!!.token,
                                    firebaseUser.displayName,
                                    firebaseUser.email,
                                    firebaseUser.photoUrl.toString(),
                                    firebaseUser.providerId,
                                    "google"
                                )
                            } else {
                                view.showToast(context!!.getString(R.string.hx))
                            }
                        }
                } else {
                    val e = task.exception
                    view.showToast(e!!.message)
                }
            }
    }

    /**
     * Sends the Firebase identity to the backend's authenticate call, with two fixed null
     * arguments and channel naming the provider used. A non-error response that has data stores
     * the LoginUser and chains into reportInstallReferer; an error response shows its msg, and a
     * thrown error shows the shared failure string.
     */
    private fun submitLogin(
        uid: String,
        token: String?,
        displayName: String?,
        email: String?,
        photoUrl: String,
        providerId: String?,
        channel: String
    ) {
        ApiClient.getRetrofit()
            .create(ApiService::class.java)
            .authenticate(
                uid,
                token,
                displayName,
                email,
                photoUrl,
                providerId,
                null,
                null,
                channel
            )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(view.bindAutoDispose<ApiResponse<LoginUser>>())
            .subscribe(
                { apiResponse: ApiResponse<LoginUser> ->
                    if (!ApiResponses.isError(apiResponse)
                        && apiResponse.data != null) {
                        // The user is stored first, and the referral and main-info requests only
                        // start from this branch.
                        UserCenter.instance.setLoginUser(apiResponse.data as LoginUser)
                        reportInstallReferer()
                    } else {
                        this.view.showToast(apiResponse.msg)
                    }
                },
                { e: Throwable ->
                    view.showToast(context!!.getString(R.string.hx))
                }
            )
    }

    /**
     * Sends the stored install referrer, which is an empty string when none was saved because of
     * PreferenceStore's defaults, and fetches main info only after a non-error reply. A referral
     * error becomes an IllegalArgumentException that reaches the error consumer, so onLoginSuccess
     * is not reached and the failure toast shows instead.
     */
    private fun reportInstallReferer() {
        val referer = PreferenceStore.getInstance().getString("install_referer")
        ApiClient.getRetrofit()
            .create(ApiService::class.java)
            .submitReferralReward(referer)
            .flatMap { response ->
                if (!ApiResponses.isError(response)) {
                    ApiClient.getRetrofit().create(ApiService::class.java)
                        .getMainInfo()
                } else {
                    io.reactivex.rxjava3.core.Observable.error(IllegalArgumentException("query order error"))
                }
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(view.bindAutoDispose<ApiResponse<MainInfoResponse>>())
            .subscribe(
                { apiResponse: ApiResponse<MainInfoResponse> ->
                    if (!ApiResponses.isError(apiResponse)
                        && apiResponse.data != null) {
                        UserCenter.instance.setMainInfo(apiResponse.data as MainInfoResponse)
                        // The only place the view learns that login finished; it comes after both
                        // the user and the main info are stored.
                        view.onLoginSuccess()
                    } else {
                        this.view.showToast(apiResponse.msg)
                    }
                },
                { e: Throwable ->
                    view.showToast(context!!.getString(R.string.hx))
                }
            )
    }

    /**
     * Request code 9001 matches the one onRegisterClick starts with, so Google results are handled
     * here and every other code goes to the Facebook CallbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in did not succeed, and that is
                // turned into the failure toast.
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (apiException: ApiException) {
                view.showToast(context!!.getString(R.string.hx))
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Requires the viewer to be a Fragment, since an activity viewer makes this cast throw
     * ClassCastException; it asks for the email and public_profile read permissions.
     */
    override fun onLoginClick() {
        LoginManager.getInstance().logInWithReadPermissions(
            view.viewer as Fragment, listOf("email", "public_profile")
        )
    }

    /**
     * Starts the Google sign-in activity, whose result comes back through onActivityResult under
     * request code 9001.
     */
    override fun onRegisterClick() {
        view.showProgress()
        val signInIntent = googleSignInClient.signInIntent
        view.startActivityForResult(signInIntent, 9001)
    }

    companion object {

        private const val LOG_TAG = "LoginPresenter"
    }
}
