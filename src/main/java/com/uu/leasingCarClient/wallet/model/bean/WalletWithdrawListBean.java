package com.uu.leasingCarClient.wallet.model.bean;

/**
 * 钱包明细的一行（提现、收入）
 */
public class WalletWithdrawListBean {
}
