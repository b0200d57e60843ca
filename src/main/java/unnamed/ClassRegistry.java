/*
 * Looks up schema info for a class and reports which classes are supported.
 */
package unnamed;

public interface ClassRegistry {
  MessageSchemaInfo getFactory(Class clazz);

  boolean supports(Class clazz);
}
