package com.quaviro.starapp.entity;

import org.json.JSONObject;

/** The user's order status: "2" is ordered. */
public class ProductStatusEntity {
    private String productStatus;
    private String payPhone;

    public String getProductStatus() {
        return productStatus;
    }

    public String getPayPhone() {
        return payPhone;
    }

    public ProductStatusEntity fromJson(JSONObject json) {
        productStatus = json.optString("productStatus");
        payPhone = json.optString("payPhone");
        return this;
    }
}
