/*
 * Runs a background wait that ends once the page's locationHandled flag is true, and sets that
 * flag itself when the time limit passes.
 */
package com.gardenix.common.position;

class PositionPageWaitThread extends Thread {

    PositionPageWaitThread(PositionPage positionpage)
    {
        page = positionpage;
    }

    // Waits up to 10 seconds for the location, then marks it as handled.
    @Override
	public void run()
    {
        int i = 0;
        do
        {
            if(page.locationHandled)
                break;
            // i counts the milliseconds slept: 100 sleeps of 100 ms reach 10000, the next pass
            // sets the flag, and the pass after that breaks. An interrupted sleep adds nothing to
            // i.
            if(i < 10000)
                try
                {
                    sleep(100L);
                    i += 100;
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            else
                page.locationHandled = true;
        } while(true);
    }

   final PositionPage page;
}
