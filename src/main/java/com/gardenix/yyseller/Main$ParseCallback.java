package com.gardenix.yyseller;

public interface Main$ParseCallback {
	public boolean onParseOk(Link info);
}
