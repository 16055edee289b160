package unnamed;

/**
 * Tells the home page that the user created a family.
 */
public class CreateFamilyEventModel {
}
