package com.gardenix.common.statistics;

/**
 * The ids of one page visit for the statistics: page (pid), module (mid), the page it came from
 * (rmid), the shown item's ids (did, uid, vid, jid, oid), the referral mark (rm) and the time it was
 * added.
 */
public class TongjiModeInfo {
	public String pid;
	public String mid;
	public String rmid;
	public String did;
	public String uid;
	public String vid;
	public String jid;
	public String oid;
	public String rm;
	public String add_time;

	public TongjiModeInfo() {
	}

	/** A copy to send; it is stamped with the current time (seconds) unless the source carries one. */
	public TongjiModeInfo(TongjiModeInfo info) {
		if (info != null) {
			pid = info.pid;
			mid = info.mid;
			rmid = info.rmid;
			did = info.did;
			uid = info.uid;
			vid = info.vid;
			jid = info.jid;
			oid = info.oid;
			rm = info.rm;
			add_time = info.add_time;
		}
		if (add_time == null || add_time.length() == 0) {
			add_time = String.valueOf(System.currentTimeMillis() / 1000);
		}
	}
}
