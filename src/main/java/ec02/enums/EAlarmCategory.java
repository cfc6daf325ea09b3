/*
 * Lists the four alarm categories, each with the lowercase word that getCategoryName returns for
 * the message.
 */
package ec02.enums;

/**
 * Alarm categories
 */
public enum EAlarmCategory
{
	COMMUNICATION("communication"),
	PROCESSING("processing"),
	EQUIPMENT("equipment"),
	ENVIRONMENT("environment");

	private final String word;

	private EAlarmCategory(String word)
	{
		this.word = word;
	}

	public String getCategoryName()
	{
		return this.word;
	}
}
