package com.gardenix.v140.authedit;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * Plain holder for company certification form data. Every field may be null until it is filled.
 */
public class CompanyAuthInfo {
	public InputItemInfo mCompanyName;	//企业名称
	public InputItemInfo mLiscenseNum;	//营业执照号
	public InputItemInfo mCompanyLocation; //企业地址
	public InputItemInfo mCompanyDeadline; //营业执照有效期
	public InputItemInfo mBankName;	//开户银行
	public InputItemInfo mBankId;	//银行账号
	public InputItemInfo mNameItemInfo;	//用户姓名
	public InputItemInfo mCardIdItemInfo;//身份证号
	public InputItemInfo mBrandName;	//企业品牌名
	public InputItemInfo mContactName;	//联系人姓名
	public InputItemInfo mContactPhone; //联系人手机号
	public InputItemInfo mBankLocation; //开户银行地址
	public InputItemInfo mBankCardId;	//银行账号
	public InputItemInfo deadlineExpire;	//有效期
	
	public PageDataInfo.CoverAndWorksInfo mLincenseImg; //营业执照副本
	public PageDataInfo.CoverAndWorksInfo mHeadImg; //头像照片
	public PageDataInfo.CoverAndWorksInfo mFrontImg; //身份证正面					 
	public PageDataInfo.CoverAndWorksInfo mBackImg; //身份证背面
	
	public String mTips; //提示
	/**
	 * Meaning of the values is set by the server response.
	 */
	public int status; //当前状态
}
