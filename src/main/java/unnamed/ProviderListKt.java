/*
 * Gathers the holder's four entries into one collection, in the order first, second, third and
 * fourth. It first passes the receiver and the label "<this>" to n32.DC4Q.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt__CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ProviderListKt {
   @NotNull
   public static final Collection<ProviderDescriptor> collectDescriptors(@NotNull final ProviderHolder $this$collectDescriptors) {
      n32.DC4Q($this$collectDescriptors, "<this>");
      return CollectionsKt__CollectionsKt.S11dg(new ProviderEntry[] {$this$collectDescriptors.getEntries().getFirstEntry(), $this$collectDescriptors.getEntries().getSecondEntry(), $this$collectDescriptors.getEntries().getThirdEntry(), $this$collectDescriptors.getEntries().getFourthEntry()});
   }
}
