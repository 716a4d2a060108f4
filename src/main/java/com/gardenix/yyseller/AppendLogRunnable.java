/*
 * Appends the given text plus a newline to the demo page's log view when run.
 */
package com.gardenix.yyseller;

class AppendLogRunnable implements Runnable {
	final DemoPage demoPage;
	private final String text;

	AppendLogRunnable(DemoPage demopage,String text){
		demoPage=demopage;
		this.text=text;
	}
	
	public void run(){
		demoPage.logView.append(text + "\n");
	}
}
