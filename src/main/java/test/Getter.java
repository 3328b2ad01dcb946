/*
 * Endless producer that keeps loading every email with status N in id order and offers each one to
 * the shared Env queue. A row is marked Y only once the queue accepts that email.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;
import cn.obdarix.domain.TEmail;
import cn.obdarix.util.ArrayUtil;

import java.sql.Connection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Getter implements Runnable {
	private Log log = LogFactory.getLog(Getter.class);
	private Connection conn = null;
	@Override
	public void run() {
		while (true) {
			JDBC jdbc = new JDBC(CellcomEnv.CP_205_MYSQL);
			try {
				List<TEmail> list = jdbc.query(
						conn,
						"select  * from t_email where status='N' order by id",
						TEmail.class);
				System.out.println(list.size());
				if (ArrayUtil.isNotEmpty(list)) {
					for (TEmail e : list) {
						// Waits at most one second for room; a rejected email stays N and is
						// picked up again on the next pass.
						boolean r = Env.q.offer(e, 1, TimeUnit.SECONDS);
						if (r) {
							jdbc.update(conn,
									"update t_email set status='Y' where id=?",
									e.getId());
						}
					}
				}
			} catch (Exception e) {
				log.error("", e);
			} finally {
				// Each pass opens its own JDBC and closes it here; the next pass starts straight
				// away.
				jdbc.closeAll();
			}

		}
	}
}
