/*
 * Container for shared constants; BillingHelper maps the store's ints to PurchaseState by ordinal.
 */
package com.app.manager;

public class C
{
	/** The store's purchase states, in the order of its answers. */
	public enum PurchaseState
	{
		PURCHASED, CANCELED, REFUNDED
	}
}
