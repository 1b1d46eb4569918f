/*
 * Wraps the Play Billing client and the Credential Manager for Google sign-in as an eagerly
 * created singleton. A Handler on the main looper drives billing with three messages: 100
 * reconnects, 101 marks billing ready and then queries owned purchases, and 102 queries them
 * again. Purchase updates and query results both go to handlePurchases, which consumes
 * acknowledged items on a single-thread executor. It schedules another query five seconds later
 * whenever the list is non-empty. purchase looks the goods ID up as a one-time product first and
 * then as a subscription. Sign-in callbacks run on the same executor.
 */
package com.branefen.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.quavenor.BaseCallBack;
import com.quavenor.apiadapter.googleplay.UserAdapter;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.OrderInfo;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GooglePlayManager {
    /**
     * Created at class load, so getInstance never returns null, but billingClient and
     * credentialManager stay null until init sets them.
     */
    private static GooglePlayManager instance=new GooglePlayManager();


    private BillingClient billingClient=null;
    /**
     * Changed only by the main-looper handler: case 101 sets it and case 100 clears it. purchase
     * refuses orders while it is false.
     */
    private boolean billingReady=false;
    /**
     * Receives the results of launched billing flows. On OK the updated purchases take the same
     * consume path as queried ones, and any other code is only logged.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener=(billingResult, purchases) -> {
        if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
            handlePurchases(purchases);
        }else {
            Logger.error(billingResult.toString());
        }
    };
    private BillingClientStateListener billingStateListener=new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            // Waits one second, then posts message 100 to reconnect, instead of reconnecting
            // inside the callback.
            handler.sendEmptyMessageDelayed(100,1000);
        }

        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Posted for any setup result code, not only OK.
            handler.sendEmptyMessage(101);
        }
    };
    /**
     * Bound to the main looper, so billingReady and reconnects change on one thread. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler=new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what){
            case 100:{
                billingReady=false;
                // Needs billingClient; init posts 100 only after building it.
                billingClient.startConnection(billingStateListener);
                break;
            }
            case 101:{
                billingReady=true;
            }
            // setup finished falls through to query pending purchases
            case 102:{
                queryPurchases();
                break;
            }
            default:break;
        }
        return false;
    });
    Activity activity;

    CredentialManager credentialManager;
    /**
     * One worker thread receives the Credential Manager callbacks and issues the consume requests,
     * so these run one after another and off the UI thread.
     */
    Executor executor= Executors.newSingleThreadExecutor();
    /**
     * Asks only for owned one-time (INAPP) purchases, not subscriptions. An OK list goes to
     * handlePurchases, which may post 102 and so repeat this query.
     */
    private void queryPurchases(){
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(
                            @NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Logger.debug("Query inventory was successful.");
                            handlePurchases(list);
                        }
                        else {
                            Logger.error("Failed to query inventory: " + billingResult.getDebugMessage());
                        }

                    }
                });

    }

    /**
     * Shows the interactive Sign in with Google prompt, using the web client ID from string
     * resources. A Google ID token credential is passed to callback.onSuccess with an empty first
     * argument, and errors go to callback.onFailed.
     */
    public void signIn(BaseCallBack callback){
        if(credentialManager==null){
            callback.onFailed("Credential manager not init!");
           return;
        }
        GetSignInWithGoogleOption signInWithGoogleOption=new GetSignInWithGoogleOption.Builder(
                ResourceHelper.getLocalizedString("default_web_client_id",activity)
        ).build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();

        // The null cancellation signal means the request can't be cancelled from here. Both
        // callbacks run on executor.
        credentialManager.getCredentialAsync(activity,request,null,executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>(){

            @Override
            public void onError(@NonNull GetCredentialException e) {
                callback.onFailed(e.getMessage());
                Logger.error("Received an invalid google id token response "+e.getMessage());
            }

            @Override
            public void onResult(@NonNull GetCredentialResponse getCredentialResponse) {
                Credential credential = getCredentialResponse.getCredential();

                if (credential instanceof CustomCredential
                        && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                    {
                        CustomCredential customCredential = (CustomCredential) credential;
                        GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                        String idToken=googleIdTokenCredential.getIdToken();
                        String displayName=googleIdTokenCredential.getDisplayName();
                        // commit writes synchronously. That is acceptable here because this
                        // callback runs on the executor thread, not the UI thread.
                        activity.getSharedPreferences(LoginConstants.sdkName,Context.MODE_PRIVATE).edit().putString("gg_id_token",idToken).commit();
                        callback.onSuccess("",idToken,displayName);
                    }
                }
            }
        });
    }

    /**
     * Tries a sign-in without a prompt only when an earlier signIn has saved a token. Otherwise it
     * falls back to the interactive signIn. For example, on a first run gg_id_token is empty, so
     * signIn runs at once.
     */
    public void signInSilently(BaseCallBack callback){
        if(credentialManager==null){
            callback.onFailed("Credential manager not init!");
            return;
        }
        String lastIdToken=activity.getSharedPreferences(LoginConstants.sdkName,Context.MODE_PRIVATE)
                .getString("gg_id_token","");
        if(lastIdToken.isEmpty()){
            signIn(callback);
            return;
        }
        // Limits the request to accounts already authorised for this app and lets the system
        // choose automatically when only one account qualifies.
        GetGoogleIdOption googleIdOption=new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(true)
                .setAutoSelectEnabled(true)
                .setServerClientId(ResourceHelper.getLocalizedString("default_web_client_id",activity))
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();
        credentialManager.getCredentialAsync(activity,request,null,executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>(){

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        e.printStackTrace();
                        // Any failure of the silent attempt, such as no authorised account, falls
                        // back to the interactive prompt with the same callback.
                        signIn(callback);
                    }

                    @Override
                    public void onResult(@NonNull GetCredentialResponse getCredentialResponse) {
                        Credential credential = getCredentialResponse.getCredential();

                        if (credential instanceof CustomCredential
                                && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                            {
                                CustomCredential customCredential = (CustomCredential) credential;
                                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                                String idToken=googleIdTokenCredential.getIdToken();
                                String displayName=googleIdTokenCredential.getDisplayName();
                                // Unlike signIn, this path doesn't write the new token back to
                                // gg_id_token, so the stored value stays the one from the last
                                // interactive sign-in.
                                callback.onSuccess("",idToken,displayName);
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing before init has created credentialManager. The clear runs asynchronously, and a
     * failure is only printed.
     */
    public  void signOut(){
        if(this.credentialManager==null)
            return;
        credentialManager.clearCredentialStateAsync(new ClearCredentialStateRequest(),null, executor,new CredentialManagerCallback<Void, ClearCredentialException>(){

            @Override
            public void onResult(@NonNull Void unused) {

            }

            @Override
            public void onError(@NonNull ClearCredentialException e) {
                e.printStackTrace();
            }
        }
        );
    }
    private void handlePurchases(List<Purchase> purchases){
        for (Purchase purchase:purchases) {
            // only purchased and already acknowledged items are consumed
            if(purchase.getPurchaseState()!=Purchase.PurchaseState.PURCHASED||purchase.getProducts().isEmpty()||!purchase.isAcknowledged())
                continue;
            // Each qualifying purchase is consumed from the executor thread so the product can be
            // bought again. The consume result is only logged.
            executor.execute(()->{
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    if(responseCode== BillingClient.BillingResponseCode.OK){
                        Logger.debug(debugMessage);
                    }else {
                        Logger.error(debugMessage);
                    }
                }
                );
            });

        }
        // Any non-empty list, even one where nothing was consumed, posts 102 after 5000 ms so
        // queryPurchases runs again. For example, a purchase still pending keeps this five-second
        // cycle going until its state changes; an empty query result ends it.
        if(!purchases.isEmpty()){
            handler.sendEmptyMessageDelayed(102,5000);
        }
    }

    /**
     * Builds the billing client with pending one-time purchases enabled and posts 100 to connect,
     * then creates the Credential Manager. Each step has its own try, so a billing failure still
     * leaves sign-in usable; failures are only printed.
     */
    public void init(Activity activity)
    {

        this.activity=activity;
        try
        {
            billingClient= BillingClient.newBuilder(activity).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).setListener(purchasesUpdatedListener).build();

            handler.sendEmptyMessage(100);
        }catch (Exception e){
            e.printStackTrace();
        }
        try
        {
            credentialManager= CredentialManager.create(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static GooglePlayManager getInstance(){return instance;}





    /**
     * Shows a toast and stops while billingReady is false. Otherwise it queries the goods ID as an
     * INAPP product: BILLING_UNAVAILABLE toasts the debug message and stops, an OK non-empty
     * answer launches the flow, and any other answer retries the same ID as SUBS.
     */
    public void purchase(GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        if(!this.billingReady){
            GameSdk.getInstance().showToast("Billing Service Disconnected");
            return;
        }
        QueryProductDetailsParams.Product product=QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(orderInfo.getGoodsID())
                .build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(List.of(product))
                .build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                    GameSdk.getInstance().showToast(billingResult.getDebugMessage());
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null&&!list.isEmpty()) {
                    // Process the result.
                    ProductDetails productDetails = list.get(0);
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            List.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // fetched via queryProductDetailsAsync
                                            .setProductDetails(productDetails)

                                            .build()
                            );


                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(UserAdapter.getInstance().getUserInfo(activity).getUID())
                            .setObfuscatedProfileId(orderInfo.getCpOrderID())
                            .build();

// Launch the billing flow
                    BillingResult launchResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                    // Only the launch code is logged here; the purchase outcome arrives later
                    // through purchasesUpdatedListener.
                    Logger.debug("launchBillingFlow INAPP responseCode: "+launchResult.getResponseCode());
                }else{
                    QueryProductDetailsParams.Product subsProduct=QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .setProductId(orderInfo.getGoodsID())
                            .build();
                    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                            .setProductList(List.of(subsProduct))
                            .build(), new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                            // If the SUBS lookup is also not OK or returns nothing, the order ends
                            // with no toast and no callback.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null&&!list.isEmpty()) {
                                // Process the result.
                                ProductDetails productDetails = list.get(0);
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        List.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        // fetched via queryProductDetailsAsync
                                                        .setProductDetails(productDetails)

                                                        .build()
                                        );


                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedAccountId(UserAdapter.getInstance().getUserInfo(activity).getUID())
                                        .setObfuscatedProfileId(orderInfo.getCpOrderID())
                                        .build();

// Launch the billing flow
                                BillingResult launchResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                                Logger.debug("launchBillingFlow SUBS responseCode: "+launchResult.getResponseCode());
                            }
                        }
                    });
                }
            }
        });
    }
}
