/*
 * Immutable value object for text-input keyboard settings: single-line flag, capitalization,
 * autocorrect, keyboard type, IME action code and a PlatformImeHints object. equals compares all
 * six fields, with the hints compared through Objects2.m. hashCode folds the fields in declaration
 * order. toString turns the int codes into names through three helper formatters. Instances are
 * never changed after construction, so sharing Default is allowed.
 */
package unnamed;

public final class ImeOptions {
   /**
    * Shared default: multi-line, capitalization code 0, autocorrect on, keyboard type 1, IME
    * action 1 and the hints from PlatformImeHints.c.
    */
   public static final ImeOptions Default = new ImeOptions(false, 0, true, 1, 1, PlatformImeHints.c);
   public final boolean singleLine;
   public final int capitalization;
   public final boolean autoCorrect;
   public final int keyboardType;
   public final int imeAction;
   public final PlatformImeHints hintLocales;

   public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, PlatformImeHints platformImeOptions) {
      this.singleLine = singleLine;
      this.capitalization = capitalization;
      this.autoCorrect = autoCorrect;
      this.keyboardType = keyboardType;
      this.imeAction = imeAction;
      this.hintLocales = platformImeOptions;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference returns true at once. Null and other types fail the instanceof test and
      // return false.
      if (this != other) {
         if (other instanceof ImeOptions) {
            ImeOptions options = (ImeOptions) other;
            if (this.singleLine == options.singleLine
                  && this.capitalization == options.capitalization
                  && this.autoCorrect == options.autoCorrect
                  && this.keyboardType == options.keyboardType
                  && this.imeAction == options.imeAction
                  && Objects2.m(this.hintLocales, options.hintLocales)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The pf2 helpers fold each field into the running value, with multiplier 31 and 961 for the
      // IME action step. The hints add through hintLocales.a.hashCode(), so hintLocales and its a
      // must be non-null when hashing.
      int result = Boolean.hashCode(this.singleLine) * 31;
      int withAutoCorrect = pf2.i(pf2.f(this.capitalization, result, 31), 31, this.autoCorrect);
      int withKeyboardType = pf2.f(this.keyboardType, withAutoCorrect, 31);
      int withImeAction = pf2.f(this.imeAction, withKeyboardType, 961);
      return this.hintLocales.a.hashCode() + withImeAction;
   }

   @Override
   public final String toString() {
      String capitalization = BillingBase.D(this.capitalization);
      String keyboardType = DetailsRegistry.C(this.keyboardType);
      String imeAction = u52.a(this.imeAction);
      boolean autoCorrect = this.autoCorrect;
      StringBuilder builder = new StringBuilder("ImeOptions(singleLine=");
      builder.append(this.singleLine);
      builder.append(", capitalization=");
      builder.append(capitalization);
      builder.append(", autoCorrect=");
      builder.append(autoCorrect);
      builder.append(", keyboardType=");
      builder.append(keyboardType);
      builder.append(", imeAction=");
      builder.append(imeAction);
      // The platformImeOptions label is always printed as the literal null, and the stored hints
      // object is printed after hintLocales.
      builder.append(", platformImeOptions=null, hintLocales=");
      builder.append(this.hintLocales);
      builder.append(")");
      return builder.toString();
   }
}
