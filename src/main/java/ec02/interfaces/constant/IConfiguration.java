package ec02.interfaces.constant;

/**
 * Marks a class that works on the Equinox configuration
 */
public interface IConfiguration
{
}
