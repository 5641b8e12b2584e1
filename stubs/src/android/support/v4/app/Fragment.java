/*
 * Stand-in for the support library's Fragment (support-v4), which no registry here serves: the
 * platform's own Fragment does the work.
 */
package android.support.v4.app;

/**
 * Extends the platform Fragment; support-v4's Fragment does not.
 */
public class Fragment extends android.app.Fragment
{
}
