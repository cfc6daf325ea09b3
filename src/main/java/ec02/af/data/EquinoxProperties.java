/*
 * Carries the header attributes, the instance parts and the ordered raw data that MessageBuilder
 * turns into one message. Each field starts at a default, and setTimeout is the only setter that
 * also raises timeoutUpdateFlag, which nothing here lowers again.
 */
package ec02.af.data;

import ec02.interfaces.constant.IConstant;

import java.util.ArrayList;

/**
 * The attributes of an Equinox message, its raw data and its instance
 */
public class EquinoxProperties
{
	private String applicationName = "";
	private String ret = IConstant.RET_SUCCESS;
	private String diag = "";
	private String from = "";
	private String session = "";
	private String via = "";
	private String timeout = IConstant.DEFAULT_TIMEOUT;
	/**
	 * Stays false until setTimeout is called; per MessageBuilderTest, with encoding on a timeout
	 * that was never set is written as none.
	 */
	private boolean timeoutUpdateFlag = false;
	/**
	 * state, instance and instanceSeq form the instance value state::instance::seq, as s1::<i>::3
	 * in MessageBuilderTest.
	 */
	private String state = IConstant.DEFAULT_STATE;
	private String instance = "";
	private int instanceSeq = 0;
	/**
	 * Raw data become EquinoxRawData elements in the order they sit in this list.
	 */
	private ArrayList<EquinoxRawData> rawDatas = new ArrayList<EquinoxRawData>();

	public String getApplicationName()
	{
		return this.applicationName;
	}

	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}

	public String retriveRet()
	{
		return this.ret;
	}

	public void setRet(String ret)
	{
		this.ret = ret;
	}

	public String getDiag()
	{
		return this.diag;
	}

	public void setDiag(String diag)
	{
		this.diag = diag;
	}

	public String getFrom()
	{
		return this.from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String getSession()
	{
		return this.session;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getVia()
	{
		return this.via;
	}

	public void setVia(String via)
	{
		this.via = via;
	}

	public String getTimeout()
	{
		return this.timeout;
	}

	/**
	 * Also raises the update flag, so the timeout is written into the message.
	 */
	public void setTimeout(String timeout)
	{
		this.timeout = timeout;
		this.timeoutUpdateFlag = true;
	}

	public boolean getTimeoutUpdateFlag()
	{
		return this.timeoutUpdateFlag;
	}

	public String getState()
	{
		return this.state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getInstance()
	{
		return this.instance;
	}

	public void setInstance(String instance)
	{
		this.instance = instance;
	}

	public int getInstanceSeq()
	{
		return this.instanceSeq;
	}

	public void setInstanceSeq(int instanceSeq)
	{
		this.instanceSeq = instanceSeq;
	}

	/**
	 * Returns the live list, so raw data added to it are sent.
	 */
	public ArrayList<EquinoxRawData> getRawDatas()
	{
		return this.rawDatas;
	}
}
