package com.mirono.epg.corelib.model.account;

/**
 * The reply to a modification of the user: reqno, status and resultdesc, as LoginResult.
 */
public class ModifyResult extends LoginResult {
}
