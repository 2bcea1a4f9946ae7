// Stand-in for TUIKit's C2CChatManagerKit (Tencent's IM UI kit, not served): the one-to-one ChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }
}
