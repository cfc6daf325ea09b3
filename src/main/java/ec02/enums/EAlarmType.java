package ec02.enums;

/**
 * Alarm types: an alarm is raised or cleared
 */
public enum EAlarmType
{
	RAISE("raise"),
	CLEAR("clear");

	private final String word;

	private EAlarmType(String word)
	{
		this.word = word;
	}

	public String getType()
	{
		return this.word;
	}
}
