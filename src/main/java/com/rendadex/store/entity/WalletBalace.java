/*
 * Holds one wallet balance record, with the balance kept as a String and tenantId and both
 * effective times left as untyped Object.
 */
package com.rendadex.store.entity;

public class WalletBalace {
   public String id;
   public String accountId;
   public Object tenantId;
   public String subjectCode;
   public String subjectName;
   public String balance;
   public String status;
   public String statusText;
   public Integer bindNumber;
   public Object effectiveStartTime;
   public Object effectiveEndTime;
}
