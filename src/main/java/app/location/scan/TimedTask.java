/*
 * Runnable base that measures how long a task waited before running. The submitter sets startTime,
 * and run stores the elapsed milliseconds in waitTime before calling the subclass's runInner.
 */
package app.location.scan;

/**
 * 执行时记录从开始时间到实际运行之间等待时长的任务
 */
public abstract class TimedTask implements Runnable {

    private long seqNum;
    private long startTime;
    private long waitTime;

    @Override
    public void run() {
        // Set before runInner so the subclass can read it; if startTime was never set, this equals
        // the current epoch milliseconds.
        this.waitTime = System.currentTimeMillis() - this.startTime;
        this.runInner();
    }

    public long getSeqNum() {
        return seqNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public abstract void runInner();

    public void setSeqNum(long seqNum) {
        this.seqNum = seqNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
