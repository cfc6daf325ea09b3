/*
 * Collects the logs, stats, alarms and E01 commands of one outgoing message, keeping each list in
 * the order added, plus an invoke and an E01 resource. The has methods let a builder skip empty
 * parts; E01 commands have no such check.
 */
package ec02.utils;

import ec02.data.AlarmData;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logs, stats, alarms and E01 commands to send with a message
 */
public class DataBuffer
{
	private List<LogData> logs = new ArrayList<LogData>();
	private List<StatData> stats = new ArrayList<StatData>();
	private List<AlarmData> alarms = new ArrayList<AlarmData>();
	private List<E01Data> e01ListCommands = new ArrayList<E01Data>();
	/**
	 * Null until set; MessageBuilderTest shows that the E01 raw data then carries
	 * invoke="default_invoke".
	 */
	private String invoke = null;
	private String e01Resource = null;

	public void addLog(LogData log)
	{
		this.logs.add(log);
	}

	public boolean hasLog()
	{
		return !this.logs.isEmpty();
	}

	public List<LogData> getLog()
	{
		// Each getter returns the live list, not a copy, so changes made through it reach the
		// builder.
		return this.logs;
	}

	public void addStat(StatData stat)
	{
		this.stats.add(stat);
	}

	public boolean hasStat()
	{
		return !this.stats.isEmpty();
	}

	public List<StatData> getStat()
	{
		return this.stats;
	}

	public void addAlarm(AlarmData alarm)
	{
		this.alarms.add(alarm);
	}

	public boolean hasAlarm()
	{
		return !this.alarms.isEmpty();
	}

	public List<AlarmData> getAlarm()
	{
		return this.alarms;
	}

	public void addE01Command(E01Data command)
	{
		this.e01ListCommands.add(command);
	}

	public List<E01Data> getE01ListCommands()
	{
		return this.e01ListCommands;
	}

	public String getInvoke()
	{
		return this.invoke;
	}

	public void setInvoke(String invoke)
	{
		this.invoke = invoke;
	}

	public String getE01Resource()
	{
		return this.e01Resource;
	}

	public void setE01Resource(String e01Resource)
	{
		this.e01Resource = e01Resource;
	}
}
