// Stand-in for TUIKit's C2CChatManagerKit (Tencent's IM UI kit, not served): the one-to-one ChatManagerKit (u34c2).
package com.tencent.qcloud.tim.uikit.modules.chat;

public class C2CChatManagerKit extends u34c2 {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }
}
