package com.telrilix.mcpecentermods.utils.in_app;

/**
 * One entry of the app config's "in_app" list: a subscription product.
 */
public class InAppModel {
    private String productId;
    private String price;
    private String title;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
