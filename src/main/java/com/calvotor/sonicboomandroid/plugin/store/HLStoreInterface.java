/*
 * Exposes store billing to Unity through static methods that forward to one shared
 * HLBillingService. initialiseBilling must run before every other method, because the service
 * reference stays null until then. Unity_GetProductInfo stores the details of the product it
 * queried in s_lastProductQuery. The price, currency, name and description getters read that
 * cached value, and return an empty string until a query has stored details.
 */
package com.calvotor.sonicboomandroid.plugin.store;

import android.app.Activity;

import com.calvotor.googleplugin.store.HLBillingService;
import com.calvotor.sharedplugin.store.IProductDetails;
import com.calvotor.sharedplugin.store.ProductStateCode;

import hardlight.hlcore.HLOutput;

public class HLStoreInterface
{

	private static final String TAG_STORE = "HL_STORE";

	private static HLBillingService s_billingService;
	/**
	 * Holds only the most recent query's details, so each product-info getter reports the last
	 * product passed to Unity_GetProductInfo.
	 */
	private static IProductDetails s_lastProductQuery;


	public static void Unity_Start()
	{
		HLOutput.Log( TAG_STORE, "HLStoreInterface Start" );

		// Start performs one update pass, the same call Unity_Update makes.
		s_billingService.update();
	}


	public static void Unity_Update()
	{
		s_billingService.update();
	}


	public static int Unity_GetProductInfo( String productId )
	{
		HLOutput.Log( TAG_STORE, String.format( "GetProductInfo(%s)", productId ) );

		// Request this product ID from the store
		ProductStateCode code = s_billingService.requestProductInfo( productId );

		// Cache the product info for use by other methods
		s_lastProductQuery = s_billingService.getProductDetails( productId );

		// The numeric result is the enum's declaration position, so the caller's mapping must
		// follow ProductStateCode's order. Reordering the enum constants changes the values Unity
		// receives.
		return code.ordinal();
	}


	public static String Unity_GetProductInfoPrice()
	{
		HLOutput.Log( TAG_STORE, "GetProductInfoPrice()" );

		// A null cache, before any query or when the service had no details, yields "" rather than
		// throwing.
		if ( s_lastProductQuery == null )
		{
			return "";
		}
		else
		{
			return s_lastProductQuery.getFormattedPrice();
		}
	}


	public static String Unity_GetProductInfoCurrencyCode()
	{
		HLOutput.Log( TAG_STORE, "GetProductInfoCurrencyCode()" );

		if ( s_lastProductQuery == null )
		{
			return "";
		}
		else
		{
			return s_lastProductQuery.getPriceCurrencyCode();
		}
	}


	public static String Unity_GetProductInfoName()
	{
		HLOutput.Log( TAG_STORE, "GetProductInfoName()" );

		if ( s_lastProductQuery == null )
		{
			return "";
		}
		else
		{
			return s_lastProductQuery.getTitle();
		}
	}


	public static String Unity_GetProductInfoDesc()
	{
		HLOutput.Log( TAG_STORE, "GetProductInfoDesc()" );

		if ( s_lastProductQuery == null )
		{
			return "";
		}
		else
		{
			return s_lastProductQuery.getDescription();
		}
	}


	public static void Unity_StoreReset()
	{
		HLOutput.Log( TAG_STORE, "StoreReset()" );

		// The service is reset here, but s_lastProductQuery is left as it was, so the getters
		// still return the previous product's values.
		s_billingService.resetProductInfo();
	}


	public static void Unity_RequestPurchase( String productId, int quantity, String developerPayload )
	{
		HLOutput.Log( TAG_STORE, "RequestPayment(" + productId + ", " + quantity + ")" );

		s_billingService.requestPurchase( productId, quantity, developerPayload );
	}


	public static void Unity_RestorePurchases()
	{
		s_billingService.restorePurchases();
	}


	public static void Unity_DirectPaymentResult( String identifier, boolean success )
	{
		// We don't need implementation of this method
		HLOutput.LogError( TAG_STORE, String.format( "DirectPaymentResult(%s, %b)", identifier, success ) );
	}


	public static void Unity_ProvideReward( String transactionId, int quantity )
	{
		s_billingService.provideContentReward( transactionId, quantity );
	}


	////////////////////////////////////////////////////////////////////


	public static void initialiseBilling( Activity activity )
	{
		// Create the billing service we're going to use for this build.
		s_billingService = new HLBillingService();

		// Initialisation needs the hosting activity and happens right after construction, so the
		// first Unity call already finds a ready service.
		s_billingService.initialise( activity );
	}


	public static void Resume()
	{
		s_billingService.resume();
	}


	public static void ShutDown()
	{
		s_billingService.shutDown();
	}
}
