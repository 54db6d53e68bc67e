package sdk.clean.cleaner.service;

/**
 * The implementation cleaner.CleanRegistry binds to CleanService.
 */
public class CleanServiceImpl implements CleanService {
}
