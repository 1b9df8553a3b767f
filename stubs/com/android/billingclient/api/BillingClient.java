// Stand-in for Google Play Billing (not served by any registry here): only the members this project calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers "unpaid": it knows no products and holds no purchases until a test's own call adds them
 * (addTestProduct, buyOnNextBillingFlow). Listeners are called on the main looper.
 */
public final class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    // Store state shared by every client of the process, as the Play Store is shared by the device.
    private static final Object LOCK = new Object();
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
    private static boolean buyOnNextFlow;
    private static int orderCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, and build() accepts a null listener, whereas the Play
        // Billing builder throws when no purchases-updated listener is set.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Marks the client ready at once and never calls onBillingServiceDisconnected, unlike Play
        // Billing, which binds to the Play Store service asynchronously and can lose that
        // connection later.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener callback) {
        if (!ready) {
            mainHandler.post(() -> callback.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        synchronized (LOCK) {
            for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
                for (ProductDetails details : products) {
                    if (details.getProductId().equals(wanted.getProductId())
                            && details.getProductType().equals(wanted.getProductType())) {
                        found.add(details);
                    }
                }
            }
        }
        mainHandler.post(() -> callback.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Answers OK when the flow starts; its outcome goes to the PurchasesUpdatedListener (USER_CANCELED unless armed). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
        if (list.isEmpty() || list.get(0).getProductDetails() == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details given");
        }
        // Only the first ProductDetailsParams is read, and its offer token is ignored, while Play
        // Billing uses the offer token to choose which subscription offer is bought.
        ProductDetails details = list.get(0).getProductDetails();
        BillingResult outcome;
        List<Purchase> bought = new ArrayList<>();
        synchronized (LOCK) {
            if (!buyOnNextFlow) {
                outcome = result(BillingResponseCode.USER_CANCELED, "User canceled");
            } else if (ownedProduct(details.getProductId())) {
                buyOnNextFlow = false;
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
            } else {
                buyOnNextFlow = false;
                Purchase purchase = newPurchase(activity.getPackageName(), details, params);
                purchases.put(purchase.getPurchaseToken(), purchase);
                purchaseTypes.put(purchase.getPurchaseToken(), details.getProductType());
                bought.add(purchase);
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(outcome, bought));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener callback) {
        String token = params.getPurchaseToken();
        BillingResult outcome;
        if (!ready) {
            outcome = disconnected();
        } else {
            synchronized (LOCK) {
                if (purchases.remove(token) != null) {
                    purchaseTypes.remove(token);
                    outcome = result(BillingResponseCode.OK, "");
                } else {
                    outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
                }
            }
        }
        mainHandler.post(() -> callback.onConsumeResponse(outcome, token));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener callback) {
        if (!ready) {
            mainHandler.post(() -> callback.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
                if (purchaseTypes.get(entry.getKey()).equals(params.getProductType())) {
                    found.add(entry.getValue());
                }
            }
        }
        mainHandler.post(() -> callback.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Google's server-side acknowledge (the app's server calls it once it credits a subscription). */
    public static void acknowledgeOnServer(String token) {
        synchronized (LOCK) {
            Purchase purchase = purchases.get(token);
            if (purchase == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                purchases.put(token, new Purchase(json.toString(), purchase.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- test hooks: only a test's own call changes the "unpaid" answers ----

    /** Test hook: makes a product known to product queries. */
    public static void addTestProduct(ProductDetails details) {
        synchronized (LOCK) {
            products.add(details);
        }
    }

    /** Test hook: the next launchBillingFlow buys its product instead of answering USER_CANCELED. */
    public static void buyOnNextBillingFlow() {
        synchronized (LOCK) {
            buyOnNextFlow = true;
        }
    }

    /** Test hook: the purchases made and not yet consumed. */
    public static List<Purchase> getTestPurchases() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(purchases.values()));
        }
    }

    /** Test hook: back to no products, no purchases, no armed flow. */
    public static void resetTestState() {
        synchronized (LOCK) {
            products.clear();
            purchases.clear();
            purchaseTypes.clear();
            buyOnNextFlow = false;
        }
    }

    private static boolean ownedProduct(String productId) {
        for (Purchase purchase : purchases.values()) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase newPurchase(String packageName, ProductDetails details, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.STANDIN-" + (++orderCount));
            json.put("packageName", packageName);
            json.put("productIds", new JSONArray().put(details.getProductId()));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            json.put("autoRenewing", ProductType.SUBS.equals(details.getProductType()));
            json.put("developerPayload", "");
            if (params.getObfuscatedAccountId() != null) {
                json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            }
            if (params.getObfuscatedProfileId() != null) {
                json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            }
            // The signature is empty here, whereas Play Billing returns the Play Store's signature
            // over the purchase JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; the Play Billing builder's build() throws unless this was
         * called first.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
