/*
 * Abstract checked exception base that carries only a message.
 */
package unnamed;

public abstract
class ReportException extends Exception
{
    public
    ReportException(String message)
    {
        super(message);
    }
}
