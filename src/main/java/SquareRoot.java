/**
 * Empty class with no fields or methods.
 */
public class SquareRoot
{
}
