/*
 * Declares four boolean status queries that an implementation answers.
 */
package unnamed;

public
interface StatusChecks
{
    boolean isTrusted();
    boolean isRemovable();
    boolean isIgnored();
    boolean isActive();
}
