package sdk.clean.cleaner.service;

import app.contract.Api;

/**
 * The cleaning service bound in cleaner.CleanRegistry; no caller uses a member of it.
 */
public interface CleanService extends Api {
}
