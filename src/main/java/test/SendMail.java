/*
 * Starts the Getter and Process runnables on two named threads, then returns.
 */
package test;

/**
 * 邮件服务的启动：一个线程取待发邮件(Getter)，一个线程发送(Process)
 */
public class SendMail {

	public static void main(String[] args) {
		new Thread(new Getter(), "getter").start();
		new Thread(new Process(), "process").start();
	}
}
