package portal.mod.app.model;

/**
 * The bonus has the same fields as the main extension: title, description, images and file.
 */
public class BonusExtensions extends MainExtension {
}
