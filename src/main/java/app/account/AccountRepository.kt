/*
 * Joins the account, session and request-log interfaces into one type with no members of its own.
 */
package app.account

interface AccountRepository : AccountDao, SessionDao, RequestLogDao
