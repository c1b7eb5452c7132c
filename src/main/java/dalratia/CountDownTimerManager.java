/*
 * Counts a remaining time down in fixed steps on an Android Handler. The constructor schedules a
 * task that repeats itself; while the timer is started, each run subtracts one interval from the
 * remaining milliseconds. Start and Stop only set the flag that the task reads, and getCurrentTime
 * returns what remains.
 */
package dalratia;

import android.os.Handler;
import android.util.Log;

public class CountDownTimerManager {
    private long millisInFuture;
    private long countDownInterval;
    private boolean status;

    public CountDownTimerManager(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.status = false;
        Initialize();
    }

    public void Stop(){
        this.status = false;
    }


    public long getCurrentTime()
    {
        return millisInFuture;
    }

    public void Start(){
        this.status = true;
    }

    public void Initialize(){
        final Handler handler = new Handler();
        Log.v("status","starting");
        handler.postDelayed(new Runnable() {
            public void run() {
                // While stopped, the task keeps rescheduling itself, so Start resumes counting
                // within one interval. Once the time reaches zero or below while running, the task
                // is not rescheduled and the countdown ends for good.
                if(status) {
                    if (millisInFuture > 0) {
                        // The time can end below zero: 1000 ms with a 300 ms step ends at -200.
                        millisInFuture -= countDownInterval;
                        handler.postDelayed(this, countDownInterval);
                    }
                }else
                {
                    handler.postDelayed(this, countDownInterval);
                }
            }

        }, countDownInterval);
    }
}
