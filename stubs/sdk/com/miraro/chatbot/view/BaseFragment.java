// Stand-in for the support-chat SDK's base fragment (not in the tree): a fragment that the host
// screen asks first about a back press.
package com.miraro.chatbot.view;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /** True when the fragment handled the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
