package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * One day of the weather forecast: fa weather code, fc/fd day/night temperature, fe/ff wind direction codes, fg/fh wind force codes, fi "sunrise|sunset"; date is 今天, 明天 or 后天.
 */
public class F1 implements Serializable {
	private String fa;
	private String fb;
	private String fc;
	private String fd;
	private String fe;
	private String ff;
	private String fg;
	private String fh;
	private String fi;
	private String date;

	public String getFa() { return fa; }
	public void setFa(String fa) { this.fa = fa; }
	public void setFb(String fb) { this.fb = fb; }
	public String getFc() { return fc; }
	public void setFc(String fc) { this.fc = fc; }
	public String getFd() { return fd; }
	public void setFd(String fd) { this.fd = fd; }
	public String getFe() { return fe; }
	public void setFe(String fe) { this.fe = fe; }
	public String getFf() { return ff; }
	public void setFf(String ff) { this.ff = ff; }
	public String getFg() { return fg; }
	public void setFg(String fg) { this.fg = fg; }
	public String getFh() { return fh; }
	public void setFh(String fh) { this.fh = fh; }
	public String getFi() { return fi; }
	public void setFi(String fi) { this.fi = fi; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
}
