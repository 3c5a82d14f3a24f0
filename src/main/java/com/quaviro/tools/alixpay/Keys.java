/*
 * Holds constant strings for a payment integration: a partner ID, a seller account, a
 * Base64-encoded public key and a private key, all public static fields with no logic.
 */
package com.quaviro.tools.alixpay;

public final class Keys {

    // 合作者身份ID
    public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
    public static final String DEFAULT_SELLER = "seller@shop.example";

    // 支付宝公钥
    public static final String PUBLIC="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQrdgju8+Ov1JS8BcB5lCoC5g9J7gl2lG4pLZy8mWtelBVODz9XBYEvdT4ZPFIkixwLcfnLtFamYCiUPklJ3UQTtZcIGDV9hOvjgmYfGcfrIxJ/Y86Wlj8NW7zBmVTMOHSp4O7DYSuqKP+LSUVEP/L4kMb17t51Ckckxiup/wX9QIDAQAB";
    public static final String PRIVATE="YOUR_PRIVATE_KEY";
}
