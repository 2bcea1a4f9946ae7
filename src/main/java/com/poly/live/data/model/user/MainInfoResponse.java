/*
 * Holds the bundle loaded after sign-in. Its lists may be null, so ChatHelper.getProps and
 * BlurHelper.isSupported check them before they iterate. The getters expose the parts other
 * screens read.
 */
package com.poly.live.data.model.user;

import com.poly.live.data.model.account.UserAccount;
import com.poly.live.data.model.billing.iab.IabSku;
import com.poly.live.data.model.chat.PropCategory;
import com.poly.live.data.model.discover.LanguageInfo;
import com.poly.live.data.model.other.PromptConfig;
import com.poly.live.data.model.other.SdkConfig;

import java.util.List;

/**
 * Everything the app loads after sign-in (/my/maininfo): the account, the store's products, the
 * gift panel, the discover tabs and SDK settings. status 1: valid.
 */
public class MainInfoResponse {
    public int status;
    public UserAccount userAccount;
    public boolean isShowVip;
    public boolean isThirdPartyPayment;
    public List<LanguageInfo> languageInfo;
    public PromptConfig promptConfig;
    public SdkConfig sdkConfig;
    public List<IabSku> iabSkus;
    public List<PropCategory> propCategories;

    public MainInfoResponse() {
    }

    /**
     * Leaves every field except status at its default: null for objects and false for flags.
     */
    public MainInfoResponse(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public PromptConfig getPromptConfig() {
        return promptConfig;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public List<PropCategory> getPropCategories() {
        return propCategories;
    }
}
